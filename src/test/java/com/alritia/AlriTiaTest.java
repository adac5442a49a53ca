package com.alritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alritia.database.RealmMigrations;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlriTiaTest {

    @Test
    public void applicationFromManifestOpensTheDefaultRealm() {
        assertSame(RuntimeEnvironment.getApplication(), AlriTia.getInstance());
        assertTrue(AlriTia.getInstance().getConnectionCheck());
        RealmConfiguration config = Realm.getDefaultConfiguration();
        assertEquals("lifewithcass.realm", config.getRealmFileName());
        assertEquals(4, config.getSchemaVersion());
        assertTrue(config.getMigration() instanceof RealmMigrations);
    }
}
