package androidx.databinding;

/**
 * Component interface the data-binding compiler generates for the application. It would have a
 * getter for each class whose binding adapters are instance methods; this app's binding adapters
 * are all static, so it has none.
 */
public interface DataBindingComponent {
}
