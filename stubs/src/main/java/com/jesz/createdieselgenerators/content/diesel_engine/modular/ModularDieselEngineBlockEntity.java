// Stand-in for Create Diesel Generators' ModularDieselEngineBlockEntity.
package com.jesz.createdieselgenerators.content.diesel_engine.modular;

import com.jesz.createdieselgenerators.content.diesel_engine.normal.DieselEngineBlockEntity;

public class ModularDieselEngineBlockEntity extends DieselEngineBlockEntity {
    /**
     * An empty tick, unlike the real engine's.
     */
    @Override
    public void tick() {
    }
}
