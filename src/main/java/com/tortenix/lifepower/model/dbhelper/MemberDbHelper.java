/*
 * Lazily created singleton over the Member DAO that offers a lookup by Fid, a full load and plain
 * write methods. Its first getInstance call binds the DAO from the application's DaoSession, so
 * that call must come before the others.
 */
package com.tortenix.lifepower.model.dbhelper;

import android.content.Context;

import com.tortenix.core.utils.WLoger;
import com.tortenix.lifepower.LifePowerApplication;
import com.tortenix.lifepower.model.gbean.DaoSession;
import com.tortenix.lifepower.model.gbean.Member;
import com.tortenix.lifepower.model.gbean.MemberDao;

import java.util.List;

public class MemberDbHelper {

    private static MemberDbHelper instance;
    private static Context mContext;
    private MemberDao memberDao;

    private MemberDbHelper() {
    }

    public static MemberDbHelper getInstance(Context context) {
        if (null == instance) {
            instance = new MemberDbHelper();
            if (null == mContext) {
                mContext = context;
            }
            DaoSession daoSession = LifePowerApplication.getDaoSession(mContext);
            instance.memberDao = daoSession.getMemberDao();
        }
        return instance;
    }

    public Member findMemberByFid(int f_id) {
        // unique() returns null if no member has this Fid and throws DaoException if several do.
        return memberDao.queryBuilder().where(MemberDao.Properties.Fid.eq(f_id)).unique();
    }


    public List<Member> loadAll() {
        // The logged size comes from a separate loadAll call, not from the list returned below.
        WLoger.debug("size:" + memberDao.loadAll().size());
        return memberDao.loadAll();
    }

    public void insert(Member member) {
        memberDao.insert(member);
    }

    public void delete(Member member) {
        memberDao.delete(member);
    }

    public void deleteAll(){
        memberDao.deleteAll();
    }

    public void insertAll(List<Member> familyMembers) {
        memberDao.insertInTx(familyMembers.toArray(new Member[familyMembers.size()]));
    }

    public void update(Member familyMember) {
        memberDao.update(familyMember);
    }
}
