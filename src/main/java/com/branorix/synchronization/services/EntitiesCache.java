/*
 * Indexes entities by UUID for lookup. A cache starts empty or is filled from a list, and adding
 * an entity whose UUID is already present replaces the earlier one. getEntities returns a fresh
 * set of the current values.
 */
package com.branorix.synchronization.services;

import com.branorix.database.model.EntityWithUUID;
import com.branorix.utils.MapUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class EntitiesCache<T extends EntityWithUUID> {
	protected Map<UUID, T> cache = MapUtil.newHashMap();

	/**
	 * Returns cache containing all entities from given list
	 * 
	 * @param entities
	 *            list of entities
	 */
	public static <E extends EntityWithUUID> EntitiesCache<E> newInstance(List<E> entities) {
		return new EntitiesCache<E>(entities);
	}

	public static <E extends EntityWithUUID> EntitiesCache<E> newInstance() {
		return new EntitiesCache<E>(null);
	}

	/**
	 * A null list gives an empty cache rather than an error.
	 */
	EntitiesCache(List<T> entities) {
		if (entities == null) {
			return;
		}

		for (T entity : entities) {
			addEntity(entity);
		}
	}

	public boolean existsUuid(UUID uuid) {
		return cache.containsKey(uuid);
	}

	public T entityForUuid(UUID uuid) {
		return cache.get(uuid);
	}

	/**
	 * A later entity with the same UUID overwrites the earlier one.
	 */
	public void addEntity(T entity) {
		cache.put(entity.getUuid(), entity);
	}

	public Set<T> getEntities() {
		// The returned set is a copy, so adding to it or removing from it leaves the cache
		// unchanged, though the entities themselves are shared.
		return new HashSet<T>(cache.values());
	}
}
