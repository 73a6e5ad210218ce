/*
 * Contract for finding, inserting, updating and deleting form-to-type links by LegaFormId and
 * TypeId, one at a time or as a LegaFormTypeValueSet, plus methods that act on all TypeIds of one
 * form.
 */
package com.melvario.itimpact.data;

/**
 * The form-to-type link operations that LegaFormTypeValueDatabaseDao overrides.
 */
public interface LegaFormTypeValueDao {

	LegaFormTypeValue findById(String LegaFormId, String TypeId);

	int insert(LegaFormTypeValue m);

	int[] insert(LegaFormTypeValueSet set);

	int update(String updateClause, String[] params);

	int update(LegaFormTypeValue m);

	void delete(LegaFormTypeValueSet set);

	LegaFormTypeValueSet findAll();

	LegaFormTypeValueSet find(String whereClause, String[] params);

	void deleteTypeIds(String LegaFormId);

	void insertTypeIds(String LegaFormId, String TypeIds);

	void updateTypeIds(String LegaFormId, String TypeIds);
}
