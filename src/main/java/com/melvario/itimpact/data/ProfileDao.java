package com.melvario.itimpact.data;

/**
 *  ProfileDao specifies the base class interface for Profile data access
 */
public interface ProfileDao {

    /**
     * Return all of the profiles
     */
    public ProfileSet     getAllProfiles();

}
