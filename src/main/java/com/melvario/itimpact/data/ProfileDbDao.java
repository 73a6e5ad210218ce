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
     * @param profile The data to insert
     * @return The new primary keys
     */
    public int[] insert (ProfileSet profile);

    /**
     * Update an existing record
     * @param profile Data to update
     * @return The number of records affected
     */
    public int update (Profile profile);

    /**
     * Update an existing record
     * @param fields The fields to update
     * @param profileId The primary key for which to apply the updates
     * @return The number of records affected
     */
    public int update (String profileId, String[] fields);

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
     * Delete an existing entry in the database
     * @param fields The fields to match for the delete
     */
    public void delete (String profileId, String[] fields);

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
