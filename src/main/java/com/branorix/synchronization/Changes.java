/*
 * Collects per-entity change sets during synchronization and keeps them consistent with each
 * other. A deletion overrides creation and update, and a creation absorbs an earlier update.
 * Marking an entity obsolete removes it from every other set, while any later add removes it from
 * obsoleted. saveToDb writes creations, then updates, then removes deleted and obsoleted entities
 * together.
 */
package com.branorix.synchronization;

import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Entity;
import com.branorix.utils.CollectionUtil;
import com.branorix.utils.SetUtil;

import java.util.Set;

public class Changes<E extends Entity> {
	
	/**
	 * Package-private so that SyncedChanges and addChanges can read the sets directly.
	 */
	Set<E> created = SetUtil.newHashSet();
	Set<E> updated = SetUtil.newHashSet();
	Set<E> deleted = SetUtil.newHashSet();
	Set<E> obsoleted = SetUtil.newHashSet();
	
	Changes() {
	}
	
	public Set<E> created() {
		return created;
	}
	
	public Set<E> updated() {
		return updated;
	}
		
	public Set<E> deleted() {
		return deleted;
	}
	public Set<E> obsoleted() {
		return obsoleted;
	}
	
	public void addCreated(E entity) {
		// A deleted entity stays deleted. Update then create leaves it only in created, while
		// delete then create leaves it only in deleted.
		if (!deleted.contains(entity)) {
			updated.remove(entity);
			CollectionUtil.addOrReplace(created, entity);
		}
		obsoleted.remove(entity);
	}
	public void addUpdated(E entity) {
		if (!deleted.contains(entity)) {
			// An entity already pending creation stays only in created; the update is not recorded
			// separately.
			if (!created.contains(entity)) {
				CollectionUtil.addOrReplace(updated, entity);				
			}
		}
		obsoleted.remove(entity);
	}	
	public void addDeleted(E entity) {
		created.remove(entity);
		updated.remove(entity);
		obsoleted.remove(entity);
		CollectionUtil.addOrReplace(deleted, entity);
	}	
	public void addObsoleted(E entity) {
		created.remove(entity);
		updated.remove(entity);
		deleted.remove(entity);
		CollectionUtil.addOrReplace(obsoleted, entity);
	}
	
	/**
	 * Deletions are merged first, so the other instance's creations and updates of the same
	 * entities are then ignored. Obsoleted entries go last and override everything.
	 */
	public void addChanges(Changes<E> changes) {
		for (E e : changes.deleted) {
			addDeleted(e);
		}
		for (E e : changes.created) {
			addCreated(e);
		}
		for (E e : changes.updated) {
			addUpdated(e);
		}
		for (E e : changes.obsoleted) {
			addObsoleted(e);
		}
	}
		
	public void saveToDb(DatabaseHelper db) {
		ChangesSaver<E> saver = new ChangesSaver<E>(db);
		saver.createOnDb(created);
		saver.updateOnDb(updated);
		// Obsoleted entities are removed from the database in the same delete batch as deleted
		// ones.
		saver.deleteOnDb(SetUtil.union(deleted, obsoleted));
	}
	
	public static <T extends Entity> Changes<T> newInstance() {
		return new Changes<>();
	}
	
}
