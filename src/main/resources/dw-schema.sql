-- The stand-in warehouse: one table for each table that the entities of com.quanora.dw.entity map.
-- H2 runs it on every new connection (the INIT of the URL in persistence.xml), hence IF NOT EXISTS.

CREATE TABLE IF NOT EXISTS dim_product (
    product_key INT NOT NULL PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS dim_user (
    user_key INT NOT NULL PRIMARY KEY,
    id INT NOT NULL,
    end_date DATETIME
);

CREATE TABLE IF NOT EXISTS dim_unit_of_measure (
    unit_of_measure_key INT NOT NULL PRIMARY KEY,
    id INT NOT NULL,
    is_default BIT,
    end_date DATETIME
);

CREATE TABLE IF NOT EXISTS dim_measurement_type (
    measurement_type_key INT NOT NULL PRIMARY KEY,
    id INT NOT NULL,
    measurement_type VARCHAR(255) NOT NULL,
    measurement_type_short VARCHAR(255) NOT NULL,
    is_user_defined INT,
    start_date DATETIME,
    end_date DATETIME
);

CREATE TABLE IF NOT EXISTS dim_event_type (
    event_type_key INT NOT NULL PRIMARY KEY,
    id INT NOT NULL,
    event_code SMALLINT,
    event_sub_code SMALLINT,
    event_type VARCHAR(255) NOT NULL,
    has_value BIT NOT NULL,
    is_active SMALLINT,
    start_date DATETIME,
    end_date DATETIME
);

CREATE TABLE IF NOT EXISTS dim_device (
    device_key INT NOT NULL PRIMARY KEY,
    logger_config_key INT NOT NULL,
    id INT NOT NULL,
    serial_number VARCHAR(255) NOT NULL,
    product_key INT,
    lbl VARCHAR(255),
    config_date DATETIME,
    is_current BIT,
    is_hidden BIT,
    start_date DATETIME,
    end_date DATETIME
);

CREATE TABLE IF NOT EXISTS dim_logger_config (
    logger_config_key INT NOT NULL PRIMARY KEY,
    user_key INT NOT NULL,
    logger_key INT NOT NULL,
    id INT NOT NULL,
    device_id INT NOT NULL,
    label VARCHAR(255) NOT NULL,
    configuration_date DATETIME,
    deployment_number INT,
    is_hidden BIT,
    start_date DATETIME,
    end_date DATETIME
);

CREATE TABLE IF NOT EXISTS dim_sensor (
    sensor_key INT NOT NULL PRIMARY KEY,
    device_key INT,
    logger_config_key INT,
    product_key INT,
    measurement_type_key INT NOT NULL,
    si_unit_key INT NOT NULL,
    us_unit_key INT NOT NULL,
    scaled_unit_key INT NOT NULL,
    scaling_function_values VARCHAR(255),
    id INT NOT NULL,
    device_sensor_id INT NOT NULL,
    data_type_id INT NOT NULL,
    channel_number INT NOT NULL,
    serial_number VARCHAR(255) NOT NULL,
    sub_serial_number VARCHAR(255),
    sensor_bit_size INT,
    scaled_precision INT,
    scaled_min FLOAT,
    scaled_max FLOAT,
    si_precision INT,
    si_min FLOAT,
    si_max FLOAT,
    us_precision INT,
    us_min FLOAT,
    us_max FLOAT,
    sensor_notes VARCHAR(255),
    is_derived INT,
    is_flexsmart INT,
    is_scaled INT,
    is_hidden INT,
    is_active INT,
    start_date DATETIME,
    end_date DATETIME
);

CREATE TABLE IF NOT EXISTS fact_observation (
    logger_config_key INT NOT NULL,
    sensor_key INT NOT NULL,
    measurement_time DATETIME NOT NULL,
    user_key INT NOT NULL,
    device_key INT NOT NULL,
    date_key INT NOT NULL,
    time_key INT NOT NULL,
    measurement_type_key INT NOT NULL,
    raw_value INT NOT NULL,
    si_value FLOAT NOT NULL,
    si_unit_key INT NOT NULL,
    us_value FLOAT NOT NULL,
    us_unit_key INT NOT NULL,
    scaled_value FLOAT,
    scaled_unit_key INT,
    raw_avg INT,
    si_avg FLOAT,
    us_avg FLOAT,
    scaled_avg FLOAT,
    raw_sum INT,
    si_sum FLOAT,
    us_sum FLOAT,
    scaled_sum FLOAT,
    raw_min INT,
    si_min FLOAT,
    us_min FLOAT,
    scaled_min FLOAT,
    raw_max INT,
    si_max FLOAT,
    us_max FLOAT,
    scaled_max FLOAT,
    si_vector_avg FLOAT,
    scaled_vector_avg FLOAT,
    PRIMARY KEY (logger_config_key, sensor_key, measurement_time)
);

CREATE TABLE IF NOT EXISTS fact_event (
    logger_config_key INT NOT NULL,
    event_type_key INT NOT NULL,
    measurement_time DATETIME NOT NULL,
    user_key INT NOT NULL,
    device_key INT NOT NULL,
    sensor_key INT,
    date_key INT NOT NULL,
    time_key INT NOT NULL,
    event_value VARCHAR(255) NOT NULL,
    measurement_type_key INT,
    raw_value INT,
    si_value FLOAT,
    si_unit_key INT,
    us_value FLOAT NOT NULL,
    us_unit_key INT,
    scaled_value FLOAT,
    scaled_unit_key INT,
    PRIMARY KEY (logger_config_key, event_type_key, measurement_time)
);

CREATE TABLE IF NOT EXISTS ctl_observation (
    device_key INT NOT NULL,
    sensor_key INT NOT NULL,
    last_stored_observation_time DATETIME,
    PRIMARY KEY (device_key, sensor_key)
);

CREATE TABLE IF NOT EXISTS ctl_observation1 (
    sensor_key INT NOT NULL,
    last_stored_observation_time DATETIME NOT NULL,
    PRIMARY KEY (sensor_key, last_stored_observation_time)
);
