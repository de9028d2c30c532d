/*
 * Abstract base for greenDAO entities keyed by Long. Each subclass names itself as T and its DAO
 * as R, and the base finds that DAO through the shared DBSessionService session by runtime class.
 * Entities collect related records in needToSaveDb, which forEachNeedToSaveDb walks depth first.
 * The batch helpers split children of the same class into save and delete sets, run each set
 * through the DAO in a transaction, and then hand each saved parent to its queued children.
 */
package com.garmerix.onesite.maintenance.models;

import com.google.gson.reflect.TypeToken;
import com.garmerix.onesite.maintenance.MaintenanceApplicationKt;
import com.garmerix.onesite.maintenance.service.DBSessionService;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class GreenDaoBase<T extends GreenDaoBase<T, R>, R extends AbstractDao<T, Long>> implements ConvertHashMapInterface {
    /**
     * Related entities queued to be saved with this one. addToSaveDb fills it, and
     * forEachNeedToSaveDb and attemptInsertOrReplaceOrDeleteInTx read it. The reference is final
     * but the contents can change.
     */
    public final List<GreenDaoBase<?, ?>> needToSaveDb;

    public GreenDaoBase() {
        this.needToSaveDb = new ArrayList<>();
    }

    /**
     * Looks up the DAO in the session held by DBSessionService on every call, keyed by this
     * object's runtime class. The cast to R is unchecked, so R has to be the DAO the session
     * returns for that class.
     */
    public final R getDao() {
        Class dClass = getClass();
        return (R) DBSessionService.INSTANCE.getSession().getDao(dClass);
    }

    public abstract Long getPk();

    public abstract void setPk(Long id);

    public abstract boolean getMarkedForDelete();

    public abstract void setMarkedForDelete(boolean markedForDelete);

    public abstract Date getLastUpdated();

    public abstract void setLastUpdated(Date lastUpdated);

    public abstract void delete();

    public abstract void update();

    public abstract void refresh();

    public abstract T setDefaultValues();

    @SuppressWarnings("unchecked")
    public <T extends GreenDaoBase<T, ?>> void addToSaveDb(final T obj) {
        this.needToSaveDb.add(obj);
    }

    public <T extends GreenDaoBase<T, ?>> void addToSaveDb(final Collection<T> obj) {
        this.needToSaveDb.addAll(obj);
    }

    /**
     * Gson type token for the entity type T, read from the subclass's declared superclass because
     * the generic argument itself is erased at runtime.
     */
    @SuppressWarnings("unchecked")
    public TypeToken<T> myType() {
        return (TypeToken<T>) TypeToken.get(baseTypeArgument(0));
    }

    /**
     * Same lookup for the DAO type R, taken from type argument index 1.
     */
    @SuppressWarnings("unchecked")
    public TypeToken<R> daoType() {
        return (TypeToken<R>) TypeToken.get(baseTypeArgument(1));
    }

    /**
     * Climbs from the runtime class to the first class whose generic superclass carries type
     * arguments, and returns the argument at that index. For OneSiteAction, which extends
     * GreenDaoGson<OneSiteAction, OneSiteActionDao>, the first step already matches: index 0 gives
     * OneSiteAction and index 1 gives OneSiteActionDao.
     */
    private Type baseTypeArgument(int index) {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[index];
    }

    @Override
    public HashMap<String, Object> optionalAddHashMap(HashMap<String, Object> table) {
        return table;
    }


    interface ForEachItem {
        public void forEachItem(GreenDaoBase<?, ?> e);
    }//end ForEachItem

    /**
     * Pre-order walk: the callback runs on an entry before that entry's own queue is walked.
     * size() is read on each pass, so entries added during a callback are visited too.
     */
    public void forEachNeedToSaveDb(ForEachItem eachItem) {
        for (int iLoop = 0; iLoop < this.needToSaveDb.size(); iLoop += 1) {
            eachItem.forEachItem(this.needToSaveDb.get(iLoop));
            this.needToSaveDb.get(iLoop).forEachNeedToSaveDb(eachItem);
        }
    }

    /**
     * Returns false instead of throwing when the DAO delete fails, so callers learn only whether
     * it worked, not why.
     */
    public boolean safeDelete() {

        try {
            this.getDao().delete((T) this);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Same pattern as safeDelete, applied to a DAO update.
     */
    public boolean safeUpdate() {
        try {
            this.getDao().update((T) this);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Delegates with clearLists set to true.
     */
    public T insertOrReplaceInTx() {
        return this.insertOrReplaceInTx(true);
    }

    public T insertOrReplaceInTx(boolean clearLists) {
       return (T) GreenDaoHelperKt.insertOrReplaceInTx(this, clearLists);
    }

    /**
     * Fills the ownership keys from application-wide values: the property management company pk
     * for GreenDaoPropertyManagement entities and the site id for GreenDaoSiteId entities. An
     * entity implementing both interfaces gets both values.
     */
    public @SuppressWarnings("unchecked") void setDefaults(boolean SetMarkedFor) {
        GreenDaoBase<?, ?> base = this;
        if (base instanceof GreenDaoPropertyManagement) {
            ((GreenDaoPropertyManagement) base).setPropertyManagmentCompanyPk(MaintenanceApplicationKt.getPropertyManagmentCompanyPK());
        }

        if (base instanceof GreenDaoSiteId) {
            ((GreenDaoSiteId) base).setSiteId(MaintenanceApplicationKt.getSiteId());
        }
    }

    /**
     * Handles only children whose runtime class is exactly this one; all others are skipped
     * silently. A child marked for delete goes to the delete set if it has a pk. A marked child
     * with no pk is dropped, because nothing was ever stored. Every other child is saved. Empty
     * input still makes both DAO calls, with empty lists.
     */
    public void attemptInsertOrReplaceOrDeleteInTx(Iterable<GreenDaoBase> children) {
        List<GreenDaoBase> toSave = new ArrayList<>();
        List<GreenDaoBase> toDelete = new ArrayList<>();

        for (GreenDaoBase child : children) {
            if (child.getClass() != this.getClass()) {
                continue;
            }

            //If the children must be deleted go ahead and delete.
            if (child.getMarkedForDelete()) {

                //Nothing to delete if the record hasn't even been saved.
                if (child.getPk() != null) {
                    toDelete.add(child);
                }

                continue;
            }

            toSave.add(child);
        }

        // Saves run before deletes, and each runs in its own transaction, so a failing delete does
        // not undo the saves.
        this.getDao().insertOrReplaceInTx((List) toSave);
        this.getDao().deleteInTx((List) toDelete);

        //Update any records needing the parent pk.
        for (GreenDaoBase child : toSave) {
            if (child instanceof GreenDaoIsParent) {
                //Update any inner children.  One level deep.  This isn't doing the work
                //it's simply updating the parent pk.
                for (int iLoop = 0; iLoop < child.needToSaveDb.size(); iLoop++) {
                    GreenDaoBase gChild = (GreenDaoBase) child.needToSaveDb.get(iLoop);
                    if (gChild instanceof GreenDaoHasParent) {
                        ((GreenDaoHasParent) gChild).setParentPk(child);
                    }
                }
            }
        }
    }

    /**
     * Deletes in one transaction every child whose runtime class equals this one, regardless of
     * markedForDelete or whether a pk exists.
     */
    public void deleteAllInTx(Iterable<GreenDaoBase> children) {
        List<GreenDaoBase> toDelete = new ArrayList<>();
        for (GreenDaoBase child : children) {
            if (child.getClass() != this.getClass()) {
                continue;
            }

            toDelete.add(child);

        }

        this.getDao().deleteInTx((List) toDelete);
    }
}
