package com.tortenix.lifepower.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFamilyResponse extends Result {

    /**
     * The owner is one of the rows, with fid equal to the owner's patient id.
     */
    @SerializedName("List")
    private List<FamilyMember> familyMemberList;

    public List<FamilyMember> getFamilyMemberList() {
        return familyMemberList;
    }
}
