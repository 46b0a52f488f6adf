/*
 * An entity with no fields of its own, stored in the USERS table.
 */
package com.telvelix.model;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "USERS")
public class User extends BaseModel {
}
