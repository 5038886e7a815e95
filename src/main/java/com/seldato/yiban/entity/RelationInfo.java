/*
 * Serializable pairing of a relation name with an int id. It has no no-argument constructor, so
 * every instance must be created with both values, although the setters can change them
 * afterwards.
 */
package com.seldato.yiban.entity;

import java.io.Serializable;

public class RelationInfo implements Serializable {
	private String relationName;
	private int relationId;

	public RelationInfo(String relationName, int relationId) {
		super();
		this.relationName = relationName;
		this.relationId = relationId;
	}

	public int getRelationId() {
		return relationId;
	}

	public String getRelationName() {
		return relationName;
	}

	public void setRelationId(int relationId) {
		this.relationId = relationId;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

}
