/*
 * Adds the dirty and isDeleted sync flags on top of the uuid base. The uuid constructor starts
 * objects dirty and not deleted, matching the column defaults, while the no-arg one leaves both
 * null until ORMLite fills them.
 */
package com.branorix.database.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * Base abstract parent all database entities that can be synchronized with server
 * 
 */
public abstract class SyncedEntity extends EntityWithUUID {

  @DatabaseField(defaultValue = "true")
  Boolean dirty;

  @DatabaseField(defaultValue = "false")
  Boolean isDeleted;

  protected SyncedEntity() {
  }

  protected SyncedEntity(UUID uuid) {
    super(uuid);
    dirty = true;
    isDeleted = false;
  }

  public Boolean isDirty() {
    return dirty;
  }

  public void setDirty(Boolean dirty) {
    this.dirty = dirty;
  }

  public Boolean isDeleted() {
    return isDeleted;
  }

  public void setDeleted(Boolean isDeleted) {
    this.isDeleted = isDeleted;
  }
}
