package base;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the generated binding classes share here: a layout bound once, without variables or
 * observed fields. Subclasses look up the views they expose.
 */
public abstract class LayoutBinding extends ViewDataBinding {
  protected LayoutBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    setRootTag(root);
  }

  @SuppressWarnings("unchecked")
  protected final <V extends View> V view(int id) {
    return (V) getRoot().findViewById(id);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
