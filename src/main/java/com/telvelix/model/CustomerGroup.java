/*
 * Entity with no fields of its own beyond what BaseModel provides.
 */
package com.telvelix.model;

import javax.persistence.Entity;

@Entity
public class CustomerGroup extends BaseModel {
}
