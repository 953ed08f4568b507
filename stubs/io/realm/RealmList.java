// Stand-in for the Realm database's list type (Realm's native engine can't run on this host):
// an unmanaged list, as Realm's own list is before it is stored.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {
    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
