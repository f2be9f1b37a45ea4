/*
 * Immutable model holding a name and an animatable float property; createContent builds a new
 * AnimatedShapeContent for the given host and layer and passes this model so the content reads its
 * values from it.
 */
package unnamed;

public class AnimatedShapeModel implements ShapeContentModel {
   public final String name;
   public final AnimatableProperty<Float, Float> animatableValue;

   public AnimatedShapeModel(String name, AnimatableProperty<Float, Float> animatableValue) {
      this.name = name;
      this.animatableValue = animatableValue;
   }

   @Override
   public RenderContent createContent(AnimationDrawableHost drawable, RenderLayer layer) {
      return new AnimatedShapeContent(drawable, layer, this);
   }

   public AnimatableProperty<Float, Float> getAnimatableValue() {
      return this.animatableValue;
   }

   public String getName() {
      return this.name;
   }
}
