package unnamed;

/**
 * Bundles small static helpers with a reset/setLevel contract. readShort gives -1 when the palette
 * has no shorts or the index is past their end, and removeEntry drops an id from both scene maps.
 */
public interface ItemSource {
   static short readShort(Palette palette, int index) {
      return palette.shorts != null && index < palette.shorts.length ? palette.shorts[index] : -1;
   }

   void reset();

   static void removeEntry(SceneGraph graph, int id) {
      graph.typeMap.remove(Integer.valueOf(id));
      graph.overlayMap.remove(Integer.valueOf(id));
   }

   static String getName(Definition3 definition) {
      if (definition == null)
          definition.validate();

      return definition.name;
   }

   void setLevel(int level);
}
