/*
 * Fixed set of categories used to classify places and query them.
 */
package tw.edu.cyrara.cc.location.data.place;

public enum PlaceType {
   BUILDING, DORMITORY, RESTAURANT, SPORT, PARKING
}
