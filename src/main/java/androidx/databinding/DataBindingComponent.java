package androidx.databinding;

/**
 * The app's binding component, which data binding's compiler writes for each app: it would hold a
 * getter for each class whose binding adapters are instance methods. The app has none, so it is
 * empty, and the bindings are built with no component.
 */
public interface DataBindingComponent {
}
