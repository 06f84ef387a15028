package g.c.b.a.e.a;

/**
 * Stand-in for an obfuscated play-services class that no registry serves under this name.
 * StringHelper uses it as a type only.
 */
public class zz1 {
}
