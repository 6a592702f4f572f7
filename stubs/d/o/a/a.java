// Stand-in for the minified name of androidx.fragment.app.BackStackRecord (fragment 1.3.6):
// new a(manager) is manager.beginTransaction().
package d.o.a;

public class a extends s {
    public a(k_2 manager) {
        super(manager.real.beginTransaction());
    }
}
