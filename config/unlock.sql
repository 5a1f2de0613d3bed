-- Read line by line by UnlockSchema: each alter user line unlocks one schema of iasschema.xml.
alter user DCM account unlock;
alter user ORASSO account unlock;
alter user PORTAL account unlock;
