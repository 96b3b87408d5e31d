/*
 * Empty interface whose parameter D is bound to the implementing builder type itself.
 */
package cn.cyroza.staff.buss.guide.buss.widget.dialog.builder;

public interface IDialogBuilder<D extends IDialogBuilder<D>> {
}
