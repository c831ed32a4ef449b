/*
 * Declares no view fields; only LayoutBinding's own members are available.
 */
package binding;

/** Binding of layout/video_list. */
public class VideoListBinding extends base.LayoutBinding {
  public VideoListBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
