// Stand-in for the interface that the data binding compiler generates at app build time
// (databinding-runtime 9.0.0 refers to it but ships none). The app defines no binding adapters,
// so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
