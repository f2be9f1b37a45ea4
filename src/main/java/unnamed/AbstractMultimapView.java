/*
 * Base class for multimap views whose equality, hash code and string form all come from the asMap
 * view, so two views with the same key-to-collection mappings are equal whatever their concrete
 * class. The key set, values collection and map view are each built by an abstract create method
 * on first request and cached for later calls.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractMultimapView implements MultimapView {
   /**
    * Cached views are transient, so they are null after deserialization and the accessors rebuild
    * them on next use.
    */
   public transient Set keySet;
   public transient Collection values;
   public transient Map asMap;

   @Override
   public final boolean equals(Object other) {
      return other == this?(true):(!(other instanceof MultimapView)?false:this.asMap().equals(((MultimapView)other).asMap()));
   }

   public abstract Collection createValues();

   public abstract Iterator createEntryIterator();

   public abstract Map createAsMap();

   public abstract Set createKeySet();

   public final Set keySet() {
      Set keys = this.keySet;
      if(keys == null) {
         keys = this.createKeySet();
         this.keySet = keys;
      }

      return keys;
   }

   @Override
   public final int hashCode() {
      return this.asMap().hashCode();
   }

   @Override
   public final String toString() {
      return this.asMap().toString();
   }

   @Override
   public final Collection values() {
      Collection collection = this.values;
      if(collection == null) {
         collection = this.createValues();
         this.values = collection;
      }

      return collection;
   }

   @Override
   public final Map asMap() {
      Map map = this.asMap;
      if(map == null) {
         map = this.createAsMap();
         this.asMap = map;
      }

      return map;
   }
}
