// Adapter: the shrunk name of kotlin.jvm.internal.Lambda, handing on to kotlin-stdlib.
package g6;

public abstract class a_2 extends kotlin.jvm.internal.Lambda<Object> {
    public a_2(int arity) {
        super(arity);
    }

    public a_2() {
        super(1);
    }
}
