/*
 * Extends Changes with a way to clear the dirty flag on every recorded entity, deleted and
 * obsoleted ones included. Instances come only from newSyncedInstance, since the constructor is
 * private.
 */
package com.branorix.synchronization;

import com.branorix.database.model.SyncedEntity;
import com.branorix.utils.SetUtil;

import java.util.Set;

public class SyncedChanges<E extends SyncedEntity> extends Changes<E> {
	
	private SyncedChanges() {}
	
	public static <T extends SyncedEntity> SyncedChanges<T> newSyncedInstance() {
		return new SyncedChanges<>();
	}
	
	public void cleanDirtyFlags() {
		cleanDirtyFlags(SetUtil.union(created, updated, deleted, obsoleted));
	}
	private void cleanDirtyFlags(Set<E> entities) {
		for (E entity : entities) {
			entity.setDirty(false);
		}
	}
	
}
