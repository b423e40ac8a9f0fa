/*
 * Holds three lists of mutations (adds, removes and updates) and serializes them into one JSON
 * object with source 0 and one array per list. Each add becomes an object with an optional
 * previousId and a nested wireframe. Each remove becomes an object carrying only its id. Each
 * update is serialized by its own toJson. Equality, hashing and the string form are all built from
 * the three lists in that order.
 */
package app.replay2;

import app.network.callbacks.PaymentJsonUtils;
import app.records.RecordData;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.LinkedList;

public final class MobileMutationData extends RecordData {
    /**
     * The lists are raw types. toJson casts their elements to AddData, RemoveData and JsonUpdate,
     * so an element of the wrong type fails with ClassCastException only when the data is
     * serialized.
     */
    public final LinkedList adds;
    public final LinkedList removes;
    public final LinkedList updates;

    public MobileMutationData(LinkedList adds, LinkedList removes, LinkedList updates) {
        this.adds = adds;
        this.removes = removes;
        this.updates = updates;
    }

    @Override
    public final JsonObject toJson() {
        JsonObject jsonObj = new JsonObject();
        // Each record type writes its own fixed source number, and this one writes 0.
        jsonObj.addProperty("source", Long.valueOf(0L));
        LinkedList linkedListMutationType = this.adds;
        // The list size is passed only as the array's starting capacity; elements are still added
        // one by one.
        JsonArray jsonArray = new JsonArray(linkedListMutationType.size());
        Iterator mutationTypeIterator = linkedListMutationType.iterator();
        while (mutationTypeIterator.hasNext()) {
            AddData add = (AddData) mutationTypeIterator.next();
            JsonObject addObj = new JsonObject();
            Long previousId = add.previousId;
            // When previousId is null, the key is left out of the JSON altogether rather than
            // written as null.
            if (previousId != null) {
                PaymentJsonUtils.addLongProperty(previousId, addObj, "previousId");
            }
            addObj.add("wireframe", add.wireframe.toJson());
            jsonArray.add(addObj);
        }
        jsonObj.add("adds", jsonArray);
        LinkedList linkedListRemoveData = this.removes;
        JsonArray jsonArray2 = new JsonArray(linkedListRemoveData.size());
        Iterator removeDataIterator = linkedListRemoveData.iterator();
        while (removeDataIterator.hasNext()) {
            RemoveData remove = (RemoveData) removeDataIterator.next();
            JsonObject removeObj = new JsonObject();
            removeObj.addProperty("id", Long.valueOf(remove.id));
            jsonArray2.add(removeObj);
        }
        jsonObj.add("removes", jsonArray2);
        LinkedList updates = this.updates;
        JsonArray jsonArray3 = new JsonArray(updates.size());
        Iterator iterator = updates.iterator();
        while (iterator.hasNext()) {
            jsonArray3.add(((JsonUpdate) iterator.next()).toJson());
        }
        jsonObj.add("updates", jsonArray3);
        return jsonObj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MobileMutationData)) return false;
        MobileMutationData that = (MobileMutationData) obj;
        if (!this.adds.equals(that.adds)) return false;
        if (!this.removes.equals(that.removes)) return false;
        if (!this.updates.equals(that.updates)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash equals (adds * 31 + removes) * 31 + updates. For example, list hashes of 1, 2
        // and 3 give (31 + 2) * 31 + 3 = 1026.
        return this.updates.hashCode() + ((this.removes.hashCode() + (this.adds.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MobileMutationData(adds=" + this.adds + ", removes=" + this.removes + ", updates=" + this.updates + ")";
    }
}
