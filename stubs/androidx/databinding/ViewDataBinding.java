// Stands in for androidx.databinding's ViewDataBinding (the data-binding runtime is not served):
// the type a row's binding is read back as; EventDetailAdapter only casts its tag to it.
package androidx.databinding;

public abstract class ViewDataBinding {
}
