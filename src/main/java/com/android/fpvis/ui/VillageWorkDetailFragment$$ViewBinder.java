/*
 * Fills the view fields of VillageWorkDetailFragment from a layout and clears them again. bind
 * looks up each layout id in source through the finder, then casts it into the field's declared
 * type. unbind sets the same eight fields back to null. The fields are package-private in the
 * fragment, which is why a class in the same package can assign them directly.
 */
package com.android.fpvis.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorroza.cus.client.pub.view.XListView;

/**
 * T lets the same binder fill a VillageWorkDetailFragment or any subclass of it.
 */
public class VillageWorkDetailFragment$$ViewBinder<T extends VillageWorkDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView demands that the id exist in source; the quoted string names the field in
    // the error when the view is not found.
    view = finder.findRequiredView(source, R.id.title_base_name, "field 'titleBaseName'");
    target.titleBaseName = finder.castView(view, R.id.title_base_name, "field 'titleBaseName'");
    view = finder.findRequiredView(source, R.id.village_team, "field 'villageTeam'");
    target.villageTeam = finder.castView(view, R.id.village_team, "field 'villageTeam'");
    view = finder.findRequiredView(source, R.id.village_team_name, "field 'villageTeamName'");
    target.villageTeamName = finder.castView(view, R.id.village_team_name, "field 'villageTeamName'");
    view = finder.findRequiredView(source, R.id.help_union_village, "field 'helpUnionVillage'");
    target.helpUnionVillage = finder.castView(view, R.id.help_union_village, "field 'helpUnionVillage'");
    view = finder.findRequiredView(source, R.id.help_union_village_name, "field 'helpUnionVillageName'");
    target.helpUnionVillageName = finder.castView(view, R.id.help_union_village_name, "field 'helpUnionVillageName'");
    view = finder.findRequiredView(source, R.id.help_union_village_property, "field 'helpUnionVillageProperty'");
    target.helpUnionVillageProperty = finder.castView(view, R.id.help_union_village_property, "field 'helpUnionVillageProperty'");
    view = finder.findRequiredView(source, R.id.help_union_village_property_name, "field 'helpUnionVillagePropertyName'");
    target.helpUnionVillagePropertyName = finder.castView(view, R.id.help_union_village_property_name, "field 'helpUnionVillagePropertyName'");
    // listview is cast to the fragment's XListView field type, while every earlier id is cast to
    // TextView.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind sets, so adding a bound field means updating both
    // methods.
    target.titleBaseName = null;
    target.villageTeam = null;
    target.villageTeamName = null;
    target.helpUnionVillage = null;
    target.helpUnionVillageName = null;
    target.helpUnionVillageProperty = null;
    target.helpUnionVillagePropertyName = null;
    target.listview = null;
  }
}
