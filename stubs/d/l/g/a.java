// Stand-in for the minified name of androidx.databinding.library.R.id (databinding-runtime 9.0.0).
package d.l.g;

public final class a {
    public static final int dataBinding = androidx.databinding.library.R.id.dataBinding;

    private a() {
    }
}
