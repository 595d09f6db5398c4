// Stand-in for the data binding runtime (androidx.databinding): the marker type of binding components.
package androidx.databinding;

public interface DataBindingComponent {
}
