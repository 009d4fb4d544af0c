// Stand-in for Create Diesel Generators' HugeDieselEngineBlockEntity.
package com.jesz.createdieselgenerators.content.diesel_engine.huge;

import com.jesz.createdieselgenerators.content.diesel_engine.normal.DieselEngineBlockEntity;

public class HugeDieselEngineBlockEntity extends DieselEngineBlockEntity {
    /**
     * An empty tick, unlike the real engine's.
     */
    @Override
    public void tick() {
    }
}
