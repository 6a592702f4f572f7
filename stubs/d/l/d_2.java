// Stand-in for the minified name of androidx.databinding.DataBindingComponent (generated at build
// time; see stubs/androidx/databinding/DataBindingComponent.java).
package d.l;

public interface d_2 extends androidx.databinding.DataBindingComponent {
}
