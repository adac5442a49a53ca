/*
 * Backs an ExpandableListView where each group is a circuit and each child is an exercise in it.
 * Group and child views use one of two layouts, chosen by whether the circuit holds more than one
 * exercise. Multi-exercise circuits get a titled header with a set count and a rotating arrow,
 * while single-exercise circuits get a plain low-height header. Child rows show sets, reps,
 * equipment labels joined with " | " and a thumbnail loaded by Glide from Urls.baseurlforimage.
 * Tapping a row passes the exercise's video and label to VideoPlayClick.
 */
package com.alritia.views.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.webservices.Urls;

import java.util.ArrayList;

public class CircuitRecyclerAdapter extends BaseExpandableListAdapter {

    /**
     * Arrow rotation in degrees: 0 while the group is collapsed, 90 once it is expanded.
     */
    private static final float INITIAL_ROTATION = 0.0f;
    private static final float ROTATED_ANGLE = 90.0f;

    private View globalView;
    /**
     * Circuit list; group and child positions index straight into it and into each item's
     * getChildren() list.
     */
    ArrayList<WorkoutDays.Workout.Children> CircuitNames;
    LayoutInflater mLayoutInflater;
    private Context mContext;
    String CircuitSets = "", GapBetWeenSets = "", Reps = "", ExcerciseName = "";
    private boolean isFixedHeightSet;
    private int fixedHeight;

    /**
     * Receiver of row taps, set once in the constructor.
     */
    private VideoPlayClick videoPlayClick;

    public CircuitRecyclerAdapter(Context context, ArrayList<WorkoutDays.Workout.Children> CircuitNames, VideoPlayClick playClick) {
        this.mContext = context;
        this.CircuitNames = CircuitNames;
        this.videoPlayClick = playClick;
    }


    @Override
    public int getGroupCount() {
        return CircuitNames.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A circuit whose children list is empty has no rows, but it still gets a group view,
        // using the low-height layout because its size is not above 1.
        return CircuitNames.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return CircuitNames.get(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);


    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return CircuitNames.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds returning false tells the list not to rely on them
        // to track items across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so a recycled view of
        // the other layout type is never reused for the wrong kind of circuit.
        View view = null;

        LayoutInflater layoutInflater = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only circuits with more than one exercise get a header
        if (CircuitNames.get(groupPosition).getChildren().size() > 1) {
            view = layoutInflater.inflate(R.layout.circuit_list_items_layout, null);
            if (globalView == null) {
                globalView = view;
            }
            TextView lblListHeader = (TextView) view
                    .findViewById(R.id.lblListHeader);
            ImageView dropImage = (ImageView) view
                    .findViewById(R.id.dropdown_arrow);
            String headerTitle = CircuitNames.get(groupPosition).getLabel();
            String extraInfo = CircuitNames.get(groupPosition).getGap_between_sets();
            if (!TextUtils.isEmpty(extraInfo) && (!extraInfo.equals("0") && !extraInfo.equals("1")))
                extraInfo = "- REPEAT " + extraInfo + "  X";

            // Set label: sets "3" gives "3 SETS", "1" gives "1 SET", and null or empty falls back
            // to "1 SET".
            String circuitSets = "";
            String setCount = CircuitNames.get(groupPosition).getSets();
            if (!TextUtils.isEmpty(setCount)) {
                if (!setCount.equalsIgnoreCase("1"))
                    circuitSets = setCount + " SETS";
                else
                    circuitSets = setCount + " SET";
            } else {
                circuitSets = "1 SET";
            }
            // For example, label "Circuit A" with sets "3" gives the header "Circuit A - 3 SETS".
            headerTitle = headerTitle + " " + "-" + " " + circuitSets;
            lblListHeader.setText(headerTitle);


            // The arrow angle is reapplied on every redraw because each call builds a new view
            // with the layout's default rotation.
            if (isExpanded) {
                dropImage.setRotation(ROTATED_ANGLE);
            } else {
                dropImage.setRotation(INITIAL_ROTATION);
            }
        } else {

            // The single-exercise header sets no title or arrow.
            view = layoutInflater.inflate(R.layout.circuit_list_low_height_items_layout, null);

        }
        return view;
    }


    @Override
    public View getChildView(final int CircuitPos, final int ExcercisePos, boolean isLastChild, View convertView, ViewGroup parent) {

        View view = null;
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (CircuitNames.get(CircuitPos).getChildren().size() > 1) {
            view = layoutInflater.inflate(R.layout.list_item, null);
            TextView exercise_items = (TextView) view.findViewById(R.id.excercise_name);
            TextView setCount = (TextView) view.findViewById(R.id.reps_count);
            TextView repsCount = (TextView) view.findViewById(R.id.tv_sets);
            TextView equipments = (TextView) view.findViewById(R.id.tv_equipments);
            ImageView gifViews = (ImageView) view.findViewById(R.id.thumb_image);
            LinearLayout root_layout = (LinearLayout) view.findViewById(R.id.root_linear);


            // Only this multi-exercise branch records "video_viewd" = "Yes" before handing the
            // video path and label to the callback.
            root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreferenceConnector.writeString("video_viewd", "Yes", mContext);
                    videoPlayClick.onLayoutClick(CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getVideo(), CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getLabel());

                }
            });

            // In this branch the set count comes from the exercise itself, while repeat and
            // repeat_range feed the reps text.
            String weightNumber = CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getRepeat();
            String defaultReps = CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getRepeat_range();
            String reps = CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getSets();
            if (!TextUtils.isEmpty(reps)) {
                if (!reps.equalsIgnoreCase("1"))
                    setCount.setText(reps + " SETS");
                else
                    setCount.setText(reps + " SET");
            } else {
                setCount.setText("1 SET");
            }
            // Falls back to the repeat range when no repeat count is given
            String weightTime = "";
            // A repeat of "", "0" or "00" counts as no count. Repeat "0" with range "8-12" gives
            // "8-12 REPS", repeat "1" gives "1 REP", and both empty leaves the text blank.
            if (TextUtils.isEmpty(weightNumber) || weightNumber.equalsIgnoreCase("0") || weightNumber.equalsIgnoreCase("00")) {
                if (!TextUtils.isEmpty(defaultReps)) {
                    if (defaultReps.equals("1")) {
                        weightTime = defaultReps + " REP";
                    } else
                        weightTime = defaultReps + " REPS";
                } else {
                    weightTime = "";
                }
            } else {
                if (weightNumber.equals("1")) {
                    weightTime = weightNumber + " REP";
                } else
                    weightTime = weightNumber + " REPS";
            }
            repsCount.setText(weightTime);

            // Labels are joined in list order, for example ["Dumbbell", "Bench"] becomes "Dumbbell
            // | Bench", and an empty list leaves the text blank; calling isEmpty requires a
            // non-null list.
            ArrayList<WorkoutDays.Workout.Children.WorkoutChild.MainEquipments> mainEquipmentsList = CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getMain_equipments();
            String string = "";
            if (!mainEquipmentsList.isEmpty()) {
                for (int i = 0; i < mainEquipmentsList.size(); i++) {
                    if (i == 0) {
                        string = mainEquipmentsList.get(i).getLabel();
                    } else
                        string = string.concat(" | " + mainEquipmentsList.get(i).getLabel());
                }
            }
            equipments.setText(string);
            exercise_items.setText(CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getLabel());

            // Video thumbnail first, with progress_loader shown if loading fails; otherwise the
            // image name is used. With neither, no load is started and the ImageView keeps the
            // layout's content.
            if (!TextUtils.isEmpty(CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getVideo_thumbnail())) {

                Glide.with(mContext)
                        .load(Urls.baseurlforimage + CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getVideo_thumbnail())
                        .centerCrop()
                        .error(R.drawable.progress_loader)
                        .into(gifViews);
            } else if (!TextUtils.isEmpty(CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getImage())) {
                String imageName = CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getImage();
                // replace changes every dot, so "squat.jpg" becomes "squat_thumb.jpg" and
                // "a.b.jpg" becomes "a_thumb.b_thumb.jpg".
                imageName = imageName.replace(".", "_thumb.");
                Glide.with(mContext)
                        .load(Urls.baseurlforimage + imageName)
                        .centerCrop()
                        .into(gifViews);
            }

        } else {
            // Single-exercise circuits use the layout with less margin, and the tap handler here
            // writes no preference.
            view = layoutInflater.inflate(R.layout.list_item_less_margin, null);
            TextView exercise_items = (TextView) view.findViewById(R.id.excercise_name);
            TextView setCount = (TextView) view.findViewById(R.id.reps_count);
            TextView repsCount = (TextView) view.findViewById(R.id.tv_sets);
            TextView equipments = (TextView) view.findViewById(R.id.tv_equipments);
            ImageView gifViews = (ImageView) view.findViewById(R.id.thumb_image);
            LinearLayout root_layout = (LinearLayout) view.findViewById(R.id.root_linear);


            root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoPlayClick.onLayoutClick(CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getVideo(), CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getLabel());

                }
            });

            String weightNumber = CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getRepeat();

            // Here the set count comes from the circuit, not the exercise, since the circuit has
            // no header to show it.
            String reps = CircuitNames.get(CircuitPos).getSets();
            if (!TextUtils.isEmpty(reps)) {
                if (!reps.equalsIgnoreCase("1"))
                    setCount.setText(reps + " SETS");
                else
                    setCount.setText(reps + " SET");
            } else {
                setCount.setText("1 SET");
            }
            String weightTime = "";
            // repeat_range is not consulted here, and only "0" counts as no reps, so "00" shows as
            // "00 REPS".
            if (!TextUtils.isEmpty(weightNumber) && !weightNumber.equals("0")) {
                if (weightNumber.equals("1")) {
                    weightTime = weightNumber + " REP";
                } else
                    weightTime = weightNumber + " REPS";
            }
            repsCount.setText(weightTime);

            ArrayList<WorkoutDays.Workout.Children.WorkoutChild.MainEquipments> mainEquipmentsList = CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getMain_equipments();
            String string = "";
            if (!mainEquipmentsList.isEmpty()) {
                for (int i = 0; i < mainEquipmentsList.size(); i++) {
                    if (i == 0) {
                        string = mainEquipmentsList.get(i).getLabel();
                    } else
                        string = string.concat(" | " + mainEquipmentsList.get(i).getLabel());
                }
            }
            equipments.setText(string);
            exercise_items.setText(CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getLabel());

            if (!TextUtils.isEmpty(CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getVideo_thumbnail())) {

                Glide.with(mContext)
                        .load(Urls.baseurlforimage + CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getVideo_thumbnail())
                        .centerCrop()
                        .error(R.drawable.progress_loader)
                        .into(gifViews);
            } else if (!TextUtils.isEmpty(CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getImage())) {
                String imageName = CircuitNames.get(CircuitPos).getChildren().get(ExcercisePos).getImage();
                imageName = imageName.replace(".", "_thumb.");
                Glide.with(mContext)
                        .load(Urls.baseurlforimage + imageName)
                        .centerCrop()
                        .into(gifViews);
            }
        }


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView treat child rows as selectable.
        return true;
    }


    /**
     * path is the exercise's getVideo() value and label its getLabel(), both read when the row is
     * tapped.
     */
    public interface VideoPlayClick {
        public void onLayoutClick(String path, String label);
    }
}
