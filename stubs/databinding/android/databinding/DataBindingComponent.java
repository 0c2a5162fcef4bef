package android.databinding;

/**
 * Stand-in for the data binding runtime (com.android.databinding:library is not served): the
 * component handed to the binding classes. The app's layouts declare no binding adapters, so it
 * has no members.
 */
public interface DataBindingComponent {
}
