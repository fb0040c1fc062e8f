/*
 * Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime, which is not
 * served. The project's layouts use static binding adapters only, so the component holds none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
