/*
 * Stand-in for androidx.databinding.DataBindingComponent of the databinding runtime library (not
 * served here). No binding of this app declares instance binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
