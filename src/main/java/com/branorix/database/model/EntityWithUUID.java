package com.branorix.database.model;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * Parent of the entities identified by a UUID, which is what the server knows them by.
 */
public abstract class EntityWithUUID extends Entity {

  @DatabaseField(columnName = "uuid")
  protected UUID uuid;

  protected EntityWithUUID() {
  }

  protected EntityWithUUID(UUID uuid) {
    this.uuid = uuid;
  }

  public UUID getUuid() {
    return uuid;
  }

  public void setUuid(UUID uuid) {
    this.uuid = uuid;
  }
}
