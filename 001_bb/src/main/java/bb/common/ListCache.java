package bb.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Remembers lists and reports whether a new list matches one already stored; with shift on, a
 * rotation of a stored list counts as a match.
 */
public class ListCache implements Serializable {

    private boolean shift = true;
    /**
     * Scratch set reused by computeHash and emptied after each use, so instances are not safe for
     * concurrent calls.
     */
    private HashSet<Object> hashSet = new HashSet<Object>();
    private HashMap<Integer, ArrayList<List>> hashMap = new HashMap<Integer, ArrayList<List>>();

    public ListCache(final boolean myShift) {
        this.shift = myShift;
    }

    /**
     * Compute the hashcode, for list.
     * @param list
     * @return int : representative hashcode, 0 for a null or empty list
     */
    private int computeHash(final List<Object> list) {
        // Hash ignores order and duplicates, so [a,b,b] and [b,a] fall into the same bucket, and
        // compare then tells them apart.
        if (list == null || list.size() == 0) return 0;
        hashSet.addAll(list);
        int hashValue = hashSet.hashCode();
        hashSet.clear();
        return hashValue;
    }

    /**
     * Compare two liststs.
     * @param list1 : list one to compare
     * @param list2 : list two to compare
     * @param shiftflag : shift flag
     * @return
     */
    @SuppressWarnings("rawtypes")
    private boolean compare(final List list1, final List list2, final boolean shiftflag) {
        boolean found = true;
        // Empty, null or different-length lists never match.
        if (list1 == null || list2 == null || list1.size() <= 0 || list1.size() != list2.size()) {
            found = false;
        } else {
            int size = list1.size();
            if (!shiftflag) {
                for (int i = 0; i < size; i++) {
                    if (!list1.get(i).equals(list2.get(i))) {
                        found = false;
                        break;
                    }
                }
            } else {
                // Tries each rotation j, matching list1[i] against list2[(i+j)%size]; with size 3
                // and j 1, index 2 is checked against list2[0].
                found = false;
                int i = 0;
                // i is reset for each rotation, so every rotation is checked from the start.
                for (int j = 0; j < size && !found; j++) {
                    i = 0;
                    while (i < size && list1.get(i).equals(list2.get((i + j) % size))) i++;
                    if (i == size) found = true;
                }
            }
        }
        return found;
    }

    /**
     * Add list to the cache, if the list is not found, then return true.
     * @param list
     * @return
     */
    public boolean addList(final List<Object> list) {
        boolean addFlag = true;
        int hash = computeHash(list);
        // Empty or null lists are never stored; they return false and are not cached.
        if (list != null && list.size() > 0) {
            Integer key = new Integer(hash);
            ArrayList<List> list2 = null;
            if (hashMap.containsKey(key)) {
                list2 = hashMap.get(key);
                // contains uses List.equals, which catches an identical order before the rotation
                // check runs.
                if (!list2.contains(list)) {
                    for (List tempList : list2) {
                        if (compare(tempList, list, shift)) {
                            addFlag = false;
                            break;
                        }
                    }
                } else {
                    addFlag = false;
                }
                if (addFlag)
                list2.add(list);
            } else {
                list2 = new ArrayList<List>();
                list2.add(list);
                hashMap.put(key, list2);
            }
        } else {
            addFlag = false;
        }
        return addFlag;
    }

    /**
     * Drops every stored list; the shift setting is kept.
     */
    public void clear() {
        hashMap.clear();
    }

    /** Remove list from cache.
     * @param list : List
     */
    public void removeList(final List<Object> list) {
        // Only removes a list equal by List.equals; a stored rotation of it stays.
        int hash = computeHash(list);
        if (list != null && list.size() > 0) {
            Integer key = new Integer(hash);
            if (hashMap.containsKey(key)) {
                hashMap.get(key).remove(list);
            }
        }
    }

}
