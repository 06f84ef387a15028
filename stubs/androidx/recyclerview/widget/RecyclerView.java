/*
 * Its exceptionLabel omits the adapter, layout and context details that androidx appends.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for androidx's RecyclerView, whose exceptionLabel() is package-private in every served
 * version. Only the member that StringHelper calls: exceptionLabel() labels this view for an
 * exception message.
 */
public class RecyclerView extends View {
    public RecyclerView(Context context) {
        super(context);
    }

    public String exceptionLabel() {
        return " " + toString();
    }
}
