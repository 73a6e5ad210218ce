package com.melvario.itimpact.data;

/**
 *  ProfileDbDao specifies the database interface for Profile
 *  data access
 */
public interface ProfileDbDao
     extends ProfileDao
{

    /**
     * Insert a new record
     * @param profile The data to insert
     * @return The new primary key
     */
    public int insert (Profile profile);

    /**
     * Insert a collection of records
     * @param profiles The data to insert
     * @return The new primary keys
     */
    public int[] insert (ProfileSet profiles);

    /**
     * Update an existing record
     * @param profile Data to update
     * @return The number of records affected
     */
    public int update (Profile profile);

    /**
     * Update the records the clause selects
     * @param updateClause The SET and WHERE clause that follows "UPDATE T_Profile "
     * @param params The values bound to its placeholders
     * @return The number of records affected
     */
    public int update (String updateClause, String[] params);

    /**
     * Delete an existing entry in the database
     * @param profile The Profile to delete
     */
    public void delete (Profile profile);

    /**
     * Delete an existing entry in the database
     * @param profiles The Profiles to delete
     */
    public void delete (ProfileSet profiles);

    /**
     * Delete an existing entry in the database
     * @param profileId The ID of the profile to delete
     */
    public void delete (String profileId);

    /**
     * Delete the entries the where clause selects
     * @param params The values bound to its placeholders
     */
    public void delete (String whereClause, String[] params);

    /**
     * Return the specified Profile by it's primary key
     * @param profileId the primary key
     * @return a valid Profile object or null
     */
    public Profile findById(String profileId);

    /**
     * Return the specified Profile
     * @return a valid Profile object or null
     */
    public Profile findById(Profile profileIn);
}
