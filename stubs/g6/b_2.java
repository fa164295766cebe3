// Adapter: the shrunk name of kotlin.jvm.internal.Ref.ObjectRef; l is its element.
package g6;

public final class b_2 {
    public Object l;
}
