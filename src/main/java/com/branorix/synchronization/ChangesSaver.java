/*
 * Writes one Set of entities to the database through the entity's GenericDao, converting the set
 * to a List first. Each public method supplies an anonymous DaoOperation that picks create, update
 * or delete. runOperationOnDb does the shared work: it skips empty input, finds the dao and runs
 * the operation once for the whole batch.
 */
package com.branorix.synchronization;

import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Entity;
import com.branorix.database.model.dao.GenericDao;
import com.branorix.utils.SetUtil;

import java.util.List;
import java.util.Set;

class ChangesSaver<E extends Entity> {
	
	/**
	 * Callback holding the single dao call to make with the whole list.
	 */
	interface DaoOperation<E extends Entity> {
		void run(GenericDao<E> dao, List<E> elements);
	}
	
	private DatabaseHelper db;

    public ChangesSaver(DatabaseHelper db) {
		this.db = db;
	}

	public void createOnDb(Set<E> entities) {
		runOperationOnDb(entities, new DaoOperation<E>() {
			
			@Override
			public void run(GenericDao<E> dao, List<E> elements) {
				dao.create(elements);
			}
		});
	}

	public void updateOnDb(Set<E> entities) {
		runOperationOnDb(entities, new DaoOperation<E>() {
			
			@Override
			public void run(GenericDao<E> dao, List<E> elements) {
				dao.update(elements);				
			}
		});
	}

	public void deleteOnDb(Set<E> entities) {
		runOperationOnDb(entities, new DaoOperation<E>() {
			
			@Override
			public void run(GenericDao<E> dao, List<E> elements) {
				dao.delete(elements);
			}
		});
	}

	private void runOperationOnDb(Set<E> entities, DaoOperation<E> operation) {
		// Null or empty sets make no dao call at all, which also avoids asking an empty set for a
		// sample element.
		if (entities == null || entities.isEmpty()) {
			return;
		}
		// all entities in the set share one type, so any of them yields the matching dao
		E sampleEntity = SetUtil.someElement(entities);
		GenericDao<E> dao = sampleEntity.dao(db);	
		List<E> list = SetUtil.toList(entities);	
		operation.run(dao, list);
	}

}
