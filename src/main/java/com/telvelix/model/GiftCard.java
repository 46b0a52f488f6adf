/*
 * Entity with no fields of its own beyond what BaseModel provides.
 */
package com.telvelix.model;

import javax.persistence.Entity;

@Entity
public class GiftCard extends BaseModel {
}
