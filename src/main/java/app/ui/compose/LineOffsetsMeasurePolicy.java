/*
 * Lays children out in one column at the full incoming max width and records where the gaps
 * between them fall. It measures each child once and sums the heights to get the layout height. It
 * also collects cumulative bottom offsets, together with spacing sizes in pixels. Both arrays are
 * stored in the shared MeasureCache, whose version counter goes up only when they differ from the
 * stored arrays. Placement is then handed to an ActionDispatcher that holds the measured
 * placeables.
 */
package app.ui.compose;

import collections.CollectionConversions;
import collections.EmptyMap;
import collections.Iterables;
import collections.Lists;
import constraints.ConstraintsFactory;
import layout.Measurable;
import layout.MeasurePolicy;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Placeable;
import runtime.MutableIntState;
import unit.Constraints;
import unit.Dp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class LineOffsetsMeasurePolicy implements MeasurePolicy {
   public final MeasureCache cache;
   public final float defaultSpacing;

   public LineOffsetsMeasurePolicy(MeasureCache cache, float defaultSpacing) {
      this.cache = cache;
      this.defaultSpacing = defaultSpacing;
   }

   @Override
   public final MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
      int width = Constraints.getMaxWidth(constraints);
      int index = 0;
      // Every child gets a fixed width equal to the parent's max width and an unbounded height.
      long childConstraints = ConstraintsFactory.create(width, width, 0, Integer.MAX_VALUE);
      ArrayList placeables = new ArrayList(Iterables.collectionSizeOrDefault(measurables, 10));
      Iterator iterator = measurables.iterator();

      while(iterator.hasNext()) {
         placeables.add(((Measurable)iterator.next()).measure(childConstraints));
      }

      // The reported height is the sum of the child heights alone. The spacing sizes are not added
      // to it.
      int totalHeight = 0;

      for(Placeable placeable : (ArrayList<Placeable>)placeables) {
         totalHeight += placeable.height;
      }

      ArrayList offsets = new ArrayList();
      ArrayList sizes = new ArrayList();
      int offset = 0;

      for(Object item : placeables) {
         int nextIndex = index + 1;
         ColorSchemeValue parentData = null;
         // Stops if the index counter overflows into a negative value.
         if(index < 0) {
            Lists.throwIndexOverflow();
            throw null;
         }

         // Worked example: heights 10, 20 and 30 give offsets 10 and 30. The last child's bottom,
         // 60, is never recorded.
         offset += ((Placeable)item).height;
         Object data = ((Measurable)measurables.get(index)).getParentData();
         if(data instanceof ColorSchemeValue) {
            parentData = (ColorSchemeValue)data;
         }

         // Every child but the last records its bottom offset unless its parent data disables it.
         if(index < Lists.lastIndex(placeables) && (parentData == null || parentData.enabled)) {
            // Entries are added to offsets and sizes together, so the two lists stay paired by
            // position.
            offsets.add(Float.valueOf(offset));
            Dp spacing;
            float spacingValue;
            // When present, the parent data's color field, a Dp, supplies the spacing. It is then
            // turned into pixels with the scope's density.
            if(parentData != null && (spacing = parentData.color) != null) {
               spacingValue = spacing.value;
            } else {
               spacingValue = this.defaultSpacing;
            }

            sizes.add(Float.valueOf(scope.toPx(spacingValue)));
         }

         index = nextIndex;
      }

      float[] offsetArray = CollectionConversions.toFloatArray(offsets);
      float[] sizeArray = CollectionConversions.toFloatArray(sizes);
      MeasureCache cache = this.cache;
      // Arrays.equals compares contents, so an unchanged layout leaves the version counter as it
      // is.
      if(!Arrays.equals(offsetArray, cache.offsets) || !Arrays.equals(sizeArray, cache.sizes)) {
         cache.offsets = offsetArray;
         cache.sizes = sizeArray;
         MutableIntState version = cache.version;
         version.setIntValue(version.getIntValue() + 1);
      }

      ActionDispatcher placement = new ActionDispatcher(5, placeables);
      return scope.layout(width, totalHeight, EmptyMap.instance, placement);
   }
}
