/*
 * Holds app-wide static settings shared through mutable fields: the four game table names, action
 * strings, numeric game codes, a price label, a shared LotteryDatabase reference, a loading flag
 * and a blocking sleep helper.
 */
package lottery.config;

import lottery.storage.LotteryDatabase;

public class LotteryConfig {

    /**
     * The database version that LotteryDatabase gives its open helper.
     */
    public static int version = 2;
    /**
     * These table names match the ones written into LotteryDatabase's create statements, so a
     * rename must be made in both places.
     */
    public static String megasenaTable = "megasena";
    public static String quinaTable = "quina";
    public static String duplasenaTable = "duplasena";
    public static String lotofacilTable = "lotofacil";


    public static String actionGerarMegasena = "GERAR_MEGASENA";
    public static String actionGerarQuina = "GERAR_QUINA";
    public static String actionGerarLotofacil = "GERAR_LOTOFACIL";
    public static String actionGerarDuplasena = "GERAR_DUPLASENA";

    public static String price = "R$ 4,99";

    public static Integer megasenaCode = 0;
    public static Integer quinaCode = 1;
    public static Integer lotofacilCode = 2;
    public static Integer duplasenaCode = 3;

    /**
     * Starts null; nothing in this class assigns it.
     */
    public static LotteryDatabase database;

    public static boolean loadingFlag = false;

    /**
     * Blocks the calling thread; if the sleep throws, the trace is printed and the method returns
     * early.
     */
    public static void pause(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        }catch (Exception exc) {
            exc.printStackTrace();
        }
    }

}
