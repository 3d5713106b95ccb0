/*
 * Resolves data bindings for the app module, which registers no layouts of its own. The layout
 * table stays empty, so both getDataBinder overloads return null, and lookups go on to the three
 * library mappers that collectDependencies returns.
 */
package br.com.renvavex.plataformamobc;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
   /**
    * Nothing is ever put in this map, so get returns its default of 0 for every layout id.
    */
   public static final SparseIntArray layoutIdMap;

   static {
      SparseIntArray map = new SparseIntArray(0);
      layoutIdMap = map;
   }

   @Override
   public final List collectDependencies() {
      // The capacity of 3 matches the three module mappers added below; androidx data binding
      // consults them for layouts this mapper does not know.
      ArrayList list = new ArrayList(3);
      list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      list.add(new com.ixritro.facelivenessiproov.DataBinderMapperImpl());
      list.add(new com.dorlemex.documentdetector.DataBinderMapperImpl());
      return list;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // With the table empty, this test is false for any id, so the tag check never runs and the
      // method falls through to return null.
      if (layoutIdMap.get(layoutId) > 0) {
         if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
         }
      }

      return null;
   }

   @Override
   public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      // An empty array returns null here, before views[0] is read.
      if (views.length == 0) {
         return null;
      } else {
         if (layoutIdMap.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
               throw new RuntimeException("view must have a tag");
            }
         }

         return null;
      }
   }

   /** The app module binds no layout itself, so it knows no binding's tag. */
   @Override
   public int getLayoutId(String tag) {
      return 0;
   }

   /** The name of a binding variable's id; the app module declares no variable of its own. */
   @Override
   public String convertBrIdToString(int id) {
      return id == 0 ? "_all" : null;
   }
}
