/*
 * Orders UserProfile objects by level, highest first, with equal levels comparing as 0. Elements
 * are cast from raw Objects, so anything that is not a UserProfile throws ClassCastException.
 */
package garteto.model;

import java.util.Comparator;

class TimeDescendingComparator implements Comparator
{
    final GameSettings settings;

    TimeDescendingComparator(GameSettings settings) {
        this.settings = settings;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLevels((UserProfile)o1, (UserProfile)o2);
    }

    /**
     * Example: levels 5 and 3 give 3 - 5 = -2, so -1 is returned and the level-5 profile sorts
     * first.
     */
    public int compareLevels(UserProfile user1, UserProfile user2) {
        return user1.level==user2.level?0: (user2.level - user1.level>0 ? 1 : -1);
    }
}
