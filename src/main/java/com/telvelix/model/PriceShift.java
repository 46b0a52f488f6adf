/*
 * An entity that adds nothing to Shift, so it has only a name and the inherited columns.
 */
package com.telvelix.model;

import javax.persistence.Entity;

@Entity
public class PriceShift extends Shift {
}
