/*
 * Models a plan day as a tree: the day holds one Workout, the workout holds circuits (Children),
 * and each circuit holds exercises (WorkoutChild) with their equipment and body types. Gson fills
 * the tree from the plan JSON. SORT_BY_WEEK puts days in calendar order, and the setters let code
 * swap in a rebuilt workout or circuit list after parsing.
 */
package com.alritia.model.Pojo;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One day of the trainer's plan, as gson reads it from the plan detail JSON ("plan" -> "workoutdays").
 * Week and weekday are numbers sent as text. The nested types are inner classes, so code that builds
 * them by hand creates each one from its enclosing instance (workoutDays.new Workout()).
 */
public class WorkoutDays {

    /**
     * Orders days by week, then by weekday, both compared as numbers ("10" after "9").
     */
    public static final Comparator<WorkoutDays> SORT_BY_WEEK = new Comparator<WorkoutDays>() {
        @Override
        public int compare(WorkoutDays first, WorkoutDays second) {
            // Both values must parse as integers, because Integer.parseInt throws
            // NumberFormatException on null or non-numeric text and that ends the sort. Week
            // decides first: a day with week "1" and weekday "7" sorts before one with week "2"
            // and weekday "1", because byWeek is -1 and is returned at once.
            int byWeek = Integer.compare(Integer.parseInt(first.getWeek()), Integer.parseInt(second.getWeek()));
            if (byWeek != 0) {
                return byWeek;
            }
            // Reached only for equal weeks; for example, weekday "3" against "5" gives -1.
            return Integer.compare(Integer.parseInt(first.getWeekday()), Integer.parseInt(second.getWeekday()));
        }
    };

    /**
     * With gson's default naming these fields match JSON keys of the same name, _id included with
     * its underscore, so renaming one stops it being filled.
     */
    private String _id;
    private String label;
    private String description;
    private String week;
    private String weekday;
    private String color;
    /**
     * Null when the day's JSON has no workout object.
     */
    private Workout workout;

    public String get_id() {
        return _id;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getWeek() {
        return week;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getColor() {
        return color;
    }

    public Workout getWorkout() {
        return workout;
    }

    /**
     * Replaces the parsed workout in place; SORT_BY_WEEK does not read it, so the day's sort
     * position is unchanged.
     */
    public void setWorkout(Workout workout) {
        this.workout = workout;
    }

    /**
     * The day's workout: its circuits (children), its length in seconds as text, and the
     * equipment it needs.
     */
    public class Workout {

        private String time;
        private ArrayList<Children> children;
        /**
         * Typed with the exercise-level MainEquipments class, so the workout's list and each
         * exercise's list hold the same element type.
         */
        private ArrayList<Children.WorkoutChild.MainEquipments> main_equipments;

        public String getTime() {
            return time;
        }

        public ArrayList<Children> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<Children> children) {
            this.children = children;
        }

        public ArrayList<Children.WorkoutChild.MainEquipments> getMain_equipments() {
            return main_equipments;
        }

        /**
         * Element type of WorkoutChild's body_types list; it is an inner class of Workout, so
         * creating an instance needs a Workout.
         */
        public class BodyTypes {

            private String label;

            public String getLabel() {
                return label;
            }
        }

        /**
         * A circuit: its exercises (children), how many sets and the rest between sets.
         */
        public class Children {

            private String label;
            private String description;
            private String sets;
            private String gap_between_sets;
            /**
             * The circuit's exercises; setChildren replaces the whole list.
             */
            private ArrayList<WorkoutChild> children;

            public String getLabel() {
                return label;
            }

            public String getDescription() {
                return description;
            }

            public String getSets() {
                return sets;
            }

            public String getGap_between_sets() {
                return gap_between_sets;
            }

            public ArrayList<WorkoutChild> getChildren() {
                return children;
            }

            public void setChildren(ArrayList<WorkoutChild> children) {
                this.children = children;
            }

            public class ProgramBulletPoints {
            }

            /**
             * One exercise. Counts and durations (repeat, repeat_range, time, sets) are text.
             */
            public class WorkoutChild {

                /**
                 * All of these are text, so code doing arithmetic on repeat, time or sets must
                 * parse them first.
                 */
                private String label;
                private String repeat;
                private String repeat_range;
                private String time;
                private String sets;
                private String tip;
                private String image;
                private String video;
                private String video_thumbnail;
                private ArrayList<MainEquipments> main_equipments;
                private ArrayList<BodyTypes> body_types;

                public String getLabel() {
                    return label;
                }

                public String getRepeat() {
                    return repeat;
                }

                public String getRepeat_range() {
                    return repeat_range;
                }

                public String getTime() {
                    return time;
                }

                public String getSets() {
                    return sets;
                }

                public String getTip() {
                    return tip;
                }

                public String getImage() {
                    return image;
                }

                public String getVideo() {
                    return video;
                }

                public String getVideo_thumbnail() {
                    return video_thumbnail;
                }

                public ArrayList<MainEquipments> getMain_equipments() {
                    return main_equipments;
                }

                public ArrayList<BodyTypes> getBody_types() {
                    return body_types;
                }

                /**
                 * Three levels down, so building one by hand takes a WorkoutChild instance:
                 * child.new MainEquipments().
                 */
                public class MainEquipments {

                    private String label;

                    public String getLabel() {
                        return label;
                    }
                }
            }
        }
    }
}
